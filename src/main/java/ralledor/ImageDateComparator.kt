/*
 * Sorts files newest first by comparing the second item's time against the first item's time.
 */
package ralledor

import model.FileItem

/**
 * Newest first, by last modification time.
 */
object ImageDateComparator : Comparator<FileItem> {
    override fun compare(a: FileItem, b: FileItem): Int = b.lastModified.compareTo(a.lastModified)
}
