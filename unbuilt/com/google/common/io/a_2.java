/*
 * Supplies a file attribute for temp-file creation by kind: kind 1 turns a POSIX permission set
 * into a FileAttribute, and every other kind throws IOException.
 */
package com.google.common.io;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

public final class a_2 implements Closer.Suppressor, TempFileCreator.JavaNioCreator.PermissionSupplier {
   public final int a;

   public a_2(int kind) {
      this.a = kind;
   }

   @Override
   public FileAttribute get() throws IOException {
      switch(this.a) {
         case 1:
            TempFileCreator.JavaNioCreator.PermissionSupplier ignored = TempFileCreator.JavaNioCreator.b;
            // asFileAttribute wraps the set from b_2.u() so it can be passed when a file is
            // created.
            return PosixFilePermissions.asFileAttribute(b_2.u());
         default:
            ignored = TempFileCreator.JavaNioCreator.b;
            // The message appends the default FileSystem's toString, naming the file system that
            // had no matching kind.
            throw new IOException("unrecognized FileSystem type " + FileSystems.getDefault());
      }
   }
}
