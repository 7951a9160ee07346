/*
 * Walks a file tree top-down with an explicit stack of WalkState objects instead of recursion,
 * giving each directory before its contents. WalkIterator seeds the stack with start when start
 * exists. Each WalkState hands out its own root first and then its children, listing them only
 * when they are first needed.
 */
package filewalk;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

import util.FileIterator;

/**
 * A top-down walk of the tree under start: each directory comes before its children, and the walk
 * goes no deeper than maxDepth levels below start (1 gives start and its children).
 */
public final class FileWalk implements Iterable<File> {

    public final File start;
    public final int maxDepth;

    public FileWalk(File start) {
        this(start, Integer.MAX_VALUE);
    }

    public FileWalk(File start, int maxDepth) {
        // A zero or negative depth is rejected. The one-argument constructor passes
        // Integer.MAX_VALUE, so in practice that walk has no depth limit.
        if (maxDepth <= 0) {
            throw new IllegalArgumentException("maxDepth must be positive, but was " + maxDepth + ".");
        }
        this.start = start;
        this.maxDepth = maxDepth;
    }

    @Override
    public Iterator<File> iterator() {
        return new WalkIterator(this);
    }

    /**
     * The search itself is FileIterator.hasNext; this holds the stack of directories being read.
     */
    public static final class WalkIterator extends FileIterator<File> {
        public final FileWalk outer;
        public final ArrayDeque<WalkState> stack = new ArrayDeque<>();

        public WalkIterator(FileWalk outer) {
            this.outer = outer;
            // A start that does not exist leaves the stack empty, so the walk yields nothing.
            if (outer.start.exists()) {
                stack.push(stateFor(outer.start));
            }
        }

        public WalkState stateFor(File file) {
            return new WalkState(file);
        }
    }

    /**
     * Yields its root first, then, for a directory, each of its children.
     */
    public static final class WalkState {
        public final File root;
        private boolean rootVisited;
        private File[] children;
        private int index;

        public WalkState(File root) {
            this.root = root;
        }

        public File nextFile() {
            if (!rootVisited) {
                rootVisited = true;
                return root;
            }
            if (children == null) {
                // Listed only after the root has been returned. listFiles gives null for a plain
                // file or a read error, and both cases become an empty array, so such a state has
                // no children.
                children = root.listFiles();
                if (children == null) {
                    children = new File[0];
                }
            }
            if (index < children.length) {
                return children[index++];
            }
            // Null means this state has nothing left to give.
            return null;
        }
    }
}
