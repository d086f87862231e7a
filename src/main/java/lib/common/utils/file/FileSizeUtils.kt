package lib.common.utils.file

import java.io.File

object FileSizeUtils {
    fun isOverSize(path: String, unit: String, size: Int) =
        File(path).length() > size * Math.pow(1024.0, listOf("B", "KB", "MB", "GB").indexOf(unit).toDouble())
}
