package model

/**
 * One folder of converted images.
 */
data class FolderItem(
    val path: String,
    val name: String,
    val lastModified: Long
)
