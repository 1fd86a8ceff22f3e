/*
 * Builds a new object on every call, chosen by the int kind fixed at construction: an empty stats
 * accumulator, an SVCB parameter, a Commons Compress zip extra field, an empty list, a buffer, or
 * an IOException with a fixed message. No state is shared between calls, so each result belongs to
 * its caller alone.
 */
package com.google.common.math;

import com.calverex.sdk.mdns.dnsjava.SVCBBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.apache.commons.compress.archivers.zip.AsiExtraField;
import org.apache.commons.compress.archivers.zip.JarMarker;
import org.apache.commons.compress.archivers.zip.ResourceAlignmentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodeCommentExtraField;
import org.apache.commons.compress.archivers.zip.UnicodePathExtraField;
import org.apache.commons.compress.archivers.zip.X000A_NTFS;
import org.apache.commons.compress.archivers.zip.X0014_X509Certificates;
import org.apache.commons.compress.archivers.zip.X0015_CertificateIdForFile;
import org.apache.commons.compress.archivers.zip.X0016_CertificateIdForCentralDirectory;
import org.apache.commons.compress.archivers.zip.X0017_StrongEncryptionHeader;
import org.apache.commons.compress.archivers.zip.X0019_EncryptionRecipientCertificateList;
import org.apache.commons.compress.archivers.zip.X5455_ExtendedTimestamp;
import org.apache.commons.compress.archivers.zip.X7875_NewUnix;
import org.apache.commons.compress.archivers.zip.Zip64ExtendedInformationExtraField;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BrokenInputStream;
import org.apache.commons.io.input.BrokenReader;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.io.output.BrokenWriter;

public final class a_2 implements Supplier {
   /**
    * Kinds 0 to 28 each have a case; any other value, negative ones included, goes to the default
    * branch.
    */
   public final int a;

   public a_2(int kind) {
      this.a = kind;
   }

   @Override
   public final Object get() {
      switch(this.a) {
         case 0:
            return new StatsAccumulator();
         case 1:
            // Kinds 1 to 7 build SVCB parameter objects through their no-argument constructors, so
            // each starts without data.
            return new SVCBBase.ParameterMandatory();
         case 2:
            return new SVCBBase.ParameterAlpn();
         case 3:
            return new SVCBBase.ParameterNoDefaultAlpn();
         case 4:
            return new SVCBBase.ParameterPort();
         case 5:
            return new SVCBBase.ParameterIpv4Hint();
         case 6:
            return new SVCBBase.ParameterEch();
         case 7:
            return new SVCBBase.ParameterIpv6Hint();
         case 8:
            // Kinds 8 to 21 each create one zip extra field type through its no-argument
            // constructor.
            return new AsiExtraField();
         case 9:
            return new Zip64ExtendedInformationExtraField();
         case 10:
            return new X000A_NTFS();
         case 11:
            return new X0014_X509Certificates();
         case 12:
            return new X0015_CertificateIdForFile();
         case 13:
            return new X0016_CertificateIdForCentralDirectory();
         case 14:
            return new X0017_StrongEncryptionHeader();
         case 15:
            return new X0019_EncryptionRecipientCertificateList();
         case 16:
            return new ResourceAlignmentExtraField();
         case 17:
            return new X5455_ExtendedTimestamp();
         case 18:
            return new X7875_NewUnix();
         case 19:
            return new JarMarker();
         case 20:
            return new UnicodePathExtraField();
         case 21:
            return new UnicodeCommentExtraField();
         case 22:
            // Kind 22 returns a new, empty, mutable list.
            return new ArrayList<>();
         case 23:
            byte[] ignoredBytes = IOUtils.a;
            // 8192 elements, a new array per call so two callers never write into the same buffer.
            return new byte[8192];
         case 24:
            ignoredBytes = IOUtils.a;
            // Same count as kind 23 but of chars, so the array takes 16 KiB since each char is two
            // bytes.
            return new char[8192];
         case 25:
            int ignored = BrokenInputStream.f;
            // Kinds 25, 26, 28 and the default return the exception rather than throw it; the
            // message tells which stream or reader type it names.
            return new IOException("Broken input stream");
         case 26:
            ignored = BrokenReader.f;
            return new IOException("Broken reader");
         case 27:
            androidx.emoji2.text.flatbuffer.b_2 ignoredBuffer = ReadAheadInputStream.s;
            // A one-element array, a fresh one on each call.
            return new byte[1];
         case 28:
            ignored = BrokenOutputStream.f;
            return new IOException("Broken output stream");
         default:
            ignored = BrokenWriter.f;
            // Also used for kind 29 and for any kind out of range.
            return new IOException("Broken writer");
      }
   }
}
