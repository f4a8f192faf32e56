/*
 * Builds the File for the "image_cache" directory under a given parent. The code first measures
 * the root prefix of that name, and only when the name has no root does it join it to the parent.
 * A separator is added between them unless the parent is empty or already ends with one.
 */
package welderex.app

import java.io.File

fun resolveImageCache(file: File): File {
    val path = File("image_cache")
    val pathString = path.path
    val separatorIndex = pathString.indexOf(File.separatorChar, 0, false)
    // Length of the root part of the path; 0 when the path is relative
    val pathLengthWithoutRoot = if (separatorIndex == 0) {
        // Two leading separators mark a UNC-style root, which runs through the separator after the
        // share name, or to the end of the path if there is none.
        if (pathString.length > 1 && pathString[1] == File.separatorChar) {
            val hostEnd = pathString.indexOf(File.separatorChar, 2, false)
            if (hostEnd >= 0) {
                val shareEnd = pathString.indexOf(File.separatorChar, hostEnd + 1, false)
                if (shareEnd >= 0) shareEnd + 1 else pathString.length
            } else {
                1
            }
        } else {
            1
        }
    } else if (separatorIndex > 0 && pathString[separatorIndex - 1] == ':') {
        separatorIndex + 1
    } else if (separatorIndex == -1 && pathString.endsWith(':')) {
        pathString.length
    } else {
        0
    }
    // "image_cache" has no separator and does not end in ':', so the root length is 0 and the name
    // is joined to the parent. For example, "/data/cache" gives "/data/cache/image_cache", and an
    // empty parent gives "image_cache".
    return if (pathLengthWithoutRoot <= 0) {
        val parentString = file.toString()
        if (parentString.isNotEmpty() && !parentString.endsWith(File.separatorChar))
            File(parentString + File.separatorChar + path)
        else
            File(parentString + path)
    } else {
        path
    }

}
