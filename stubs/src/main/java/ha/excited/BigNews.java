/*
 * Stand-in for BigNews (ha.excited.BigNews), whose native "bigNews" library applies a bsdiff patch.
 * Here the patch is applied by jbsdiff (io.sigpipe:jbsdiff).
 */
package ha.excited;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BigNews {

    private BigNews() {
    }

    /** Writes newFile = oldFile patched with patchFile; true when it was written. */
    public static boolean make(String oldFile, String newFile, String patchFile) {
        try {
            byte[] old = Files.readAllBytes(Paths.get(oldFile));
            byte[] patch = Files.readAllBytes(Paths.get(patchFile));
            try (OutputStream out = new FileOutputStream(newFile)) {
                Patch.patch(old, patch, out);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
