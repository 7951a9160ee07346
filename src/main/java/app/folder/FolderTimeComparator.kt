/*
 * Sorts FolderItem lists by swapping the arguments to compareTo, so the larger timestamp comes
 * first.
 */
package app.folder

import model.FolderItem

/**
 * Newest first, by last modification time.
 */
object FolderTimeComparator : Comparator<FolderItem> {
    override fun compare(a: FolderItem, b: FolderItem): Int = b.lastModified.compareTo(a.lastModified)
}
