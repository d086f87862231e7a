// Stand-in for the picture picker's media item (not served): the fields the app reads.
package com.luck.picture.lib.entity

class LocalMedia {
    var path = ""
    var mimeType = ""
    var isCut = false
    var cutPath = ""
    var isCompressed = false
    var compressPath = ""
    var androidQToPath: String? = null
}
