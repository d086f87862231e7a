/*
 * True when the file exceeds size units, where "MB" means size shl 20 bytes.
 */
package lib.common.utils.file

import java.io.File

object FileSizeUtils {
    fun isOverSize(path: String, unit: String, size: Int) =
        File(path).length() > size.toLong() shl 10 * listOf("B", "KB", "MB", "GB").indexOf(unit)
}
