package model

/**
 * One entry of a folder of converted images.
 */
data class FileItem(
    val path: String,
    val name: String,
    val lastModified: Long
)
