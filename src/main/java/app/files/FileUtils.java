/*
 * Provides file deletion and replacement helpers through a shared INSTANCE. deleteFile counts a
 * file that is already gone as deleted. deleteContents empties a directory tree depth-first but
 * leaves the directory itself. replaceFile deletes the target before renaming the source onto it,
 * and failures surface as IOException, undeclared where sneakyThrow is used.
 */
package app.files;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
   public static final FileUtils INSTANCE = new FileUtils();

   public final void deleteFile(final File file) {
      try {
         // delete also returns false when the file never existed, so only a file that still exists
         // afterwards counts as an error.
         if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the IOException unchanged, even though this method declares no
         // checked exception.
         throw sneakyThrow(thrown);
      }
   }

   public final void deleteContents(final File dir) throws IOException {
      File[] files = dir.listFiles();
      // listFiles returns null when dir is not a directory or cannot be read.
      if (files == null) {
         throw new IOException("not a readable directory: " + dir);
      } else {
         for (File file : files) {
            if (file.isDirectory()) {
               // Subdirectories are emptied first, because File.delete fails on a directory that
               // is not empty.
               this.deleteContents(file);
            }
            if (!file.delete()) {
               throw new IOException("failed to delete " + file);
            }
         }
      }
   }

   public final void replaceFile(final File src, final File dst) {
      try {
         this.deleteFile(dst);
         // If the rename fails after the delete succeeded, dst is gone and src stays where it was.
         if (!src.renameTo(dst)) {
            throw new IOException("failed to rename " + src + " to " + dst);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
