/*
 * Checks FileWalk on a small temporary tree. The walk must include the root, visit every entry,
 * list each directory before its contents, stop at a given depth and yield just the file when
 * started on a plain file. It also checks that the iterator's hasNext rejects a state field
 * holding 4.
 */
package util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import filewalk.FileWalk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIteratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects the entries in the order the walk yields them, so that the order can be asserted.
     */
    private static List<File> walk(FileWalk walk) {
        List<File> files = new ArrayList<>();
        walk.forEach(files::add);
        return files;
    }

    @Test
    public void walksTopDownNoDeeperThanMaxDepth() throws Exception {
        // The tree: root holds dir and the file top; dir holds sub, and sub holds the file deep.
        File root = tmp.newFolder(), dir = new File(root, "dir"), sub = new File(dir, "sub");
        File deep = new File(sub, "deep"), top = new File(root, "top");
        assertTrue(sub.mkdirs() && deep.createNewFile() && top.createNewFile());

        List<File> all = walk(new FileWalk(root));
        assertEquals(5, all.size());
        assertEquals(Set.of(root, dir, sub, deep, top), Set.copyOf(all));
        assertEquals(root, all.get(0));
        // Only parent-before-child order is asserted; the order between siblings is left open.
        assertTrue(all.indexOf(dir) < all.indexOf(sub) && all.indexOf(sub) < all.indexOf(deep));
        // With depth 2, root counts as depth 0, dir and top as 1 and sub as 2, so deep at depth 3
        // is left out.
        assertEquals(Set.of(root, dir, top, sub), Set.copyOf(walk(new FileWalk(root, 2))));
        assertEquals(List.of(top), walk(new FileWalk(top)));

        FileWalk.WalkIterator it = (FileWalk.WalkIterator) new FileWalk(root).iterator();
        it.state = 4; // a search already running
        assertThrows(IllegalArgumentException.class, it::hasNext);
    }
}
