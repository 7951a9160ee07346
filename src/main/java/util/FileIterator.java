/*
 * Yields files lazily from a depth-first walk: hasNext searches for the next file and caches it in
 * current, and next returns it and resets state so the following hasNext searches again. The
 * search works on a stack of per-directory states held by a FileWalk.WalkIterator, popping each
 * state that runs out of files.
 */
package util;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

import enums.EnumOrdinal;
import filewalk.FileWalk;

public abstract class FileIterator<T> implements Iterator<T> {

    // 1 = next value ready, 2 = not computed yet, 3 = done, 4 = computing
    public int state;
    public T current;


    public FileIterator() {
        this.state = 2;
    }


    @Override
    public boolean hasNext() {
        // State 4 means a search is already running; a hasNext call made during it fails with the
        // IllegalArgumentException below.
        boolean valid = (this.state != 4 ? true : false);
        if (valid) {
            int i = EnumOrdinal.ordinal(this.state);
            if (i == 0) {
                return true;
            }
            if (i == 2) {
                return false;
            }
            this.state = 4;
            // The search uses this object's stack, so only a FileWalk.WalkIterator instance gets
            // past this cast.
            FileWalk.WalkIterator walkIterator = (FileWalk.WalkIterator) this;
            File file = null;
            // Descend through the directory stack until the next file is found.
            while (true) {
                FileWalk.WalkState top = walkIterator.stack.peek();
                if (top == null) {
                    file = null;
                    break;
                }
                file = top.nextFile();
                if (file == null) {
                    walkIterator.stack.pop();
                } else {
                    // A file is returned when it is the current state's root, is not a directory,
                    // or the stack already holds maxDepth states; so at the depth limit a
                    // directory is yielded but not entered.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(file, top.root) || !file.isDirectory() || walkIterator.stack.size() >= walkIterator.outer.maxDepth) {
                        break;
                    }
                    walkIterator.stack.push(walkIterator.stateFor(file));
                }
            }
            if (file != null) {
                walkIterator.current = file;
                walkIterator.state = 1;
            } else {
                walkIterator.state = 3;
            }
            if (this.state == 1) {
                return true;
            }
            return false;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }



    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // current keeps the returned file, but state 2 makes the following hasNext search for a
        // new one.
        this.state = 2;
        return this.current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
