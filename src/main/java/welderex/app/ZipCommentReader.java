/*
 * Reads a ZIP archive's comment by scanning backward from the end of the file for the
 * end-of-central-directory signature. It then reads the little-endian comment length at a fixed
 * offset inside that record. ApkExternalInfo parses such comment bytes as a two-byte magic value,
 * a length-prefixed properties block and optional trailing bytes.
 */
package welderex.app;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipException;

public final class ZipCommentReader {
   public static byte[] readZipComment(RandomAccessFile file) throws IOException {
      // 22 bytes is the minimum end-of-central-directory record size, so a file with no comment
      // matches on the first probe.
      long offset = file.length() - (long)22;
      file.seek(offset);
      // End of central directory signature "PK\5\6"
      byte[] signature = new byte[]{(byte)80, (byte)75, (byte)5, (byte)6};
      // Each probe reads up to four bytes forward from offset; on a mismatch, offset steps back
      // one byte and the scan reads again.
      int read = file.read();

      boolean found;
      while(true) {
         if (read != -1) {
            if (read == signature[0]) {
               read = file.read();
               byte expected = signature[1];
               if (read == expected) {
                  read = file.read();
                  expected = signature[2];
                  if (read == expected) {
                     read = file.read();
                     expected = signature[3];
                     if (read == expected) {
                        found = true;
                        break;
                     }
                  }
               }
            }

            offset += (long)-1;
            file.seek(offset);
            read = file.read();
            continue;
         }

         found = false;
         break;
      }

      if (found) {
         // The comment length field sits 20 bytes into the record, after the 4-byte signature and
         // 16 bytes of other fields.
         file.seek(offset + (long)16 + (long)4);
         byte[] lengthBytes = new byte[2];
         file.readFully(lengthBytes);
         // Little-endian 16-bit value: bytes {0x10, 0x01} give 0x0110 = 272.
         int commentLength = (lengthBytes[1] << 8 & 0xff00) + (lengthBytes[0] & 0xff);
         // No comment yields null rather than an empty array.
         if (commentLength == 0) {
            return null;
         } else {
            byte[] comment = new byte[commentLength];
            file.read(comment);
            return comment;
         }
      } else {
         throw new ZipException("archive is not a ZIP archive");
      }
   }

   /**
    * Holds the properties and leftover bytes decoded from comment data.
    */
   public static final class ApkExternalInfo {
      public final Properties p = new Properties();
      /**
       * Stays null when nothing follows the properties block.
       */
      public byte[] otherData;

      public final void parse(byte[] data) throws IOException {
         // null, which readZipComment returns when there is no comment, leaves the object
         // unchanged.
         if (data == null) {
            return;
         }

         ByteBuffer byteBuffer = ByteBuffer.wrap(data);
         byte[] magicBytes = new byte[2];
         byteBuffer.get(magicBytes);
         LittleEndianShort magicNumber = new LittleEndianShort(magicBytes);
         // The first two bytes, as read by LittleEndianShort, must equal 38651, or parsing stops
         // with an exception.
         boolean isValidMagic = (38651 == magicNumber.value);
         if (!isValidMagic) {
            throw new ProtocolException("unknow protocl [" + Arrays.toString(data) + "]");
         }

         // Data of four bytes or fewer stops after the magic check, leaving p empty.
         int remaining = data.length - 2;
         if (remaining <= 2) {
            return; // not enough data to read length bytes
         }
         byte[] lenBytes = new byte[2];
         byteBuffer.get(lenBytes);

         // Uses the same little-endian decoding as the comment length.
         int propLen = (lenBytes[1] << 8 & 0xff00) + (lenBytes[0] & 0xff);

         // Check if there are enough bytes remaining for propLen
         if (data.length - 2 - 2 < propLen) {
            return; // not enough data to read properties block
         }

         byte[] propBytes = new byte[propLen];
         byteBuffer.get(propBytes);

         // Properties.load reads the block as ISO-8859-1 key=value lines.
         this.p.load(new ByteArrayInputStream(propBytes));
         // Everything after the block is kept; for example, 30 bytes with propLen 20 leave
         // 30-2-20-2 = 6 bytes of otherData.
         int otherDataLen = data.length - 2 - propLen - 2;
         if (otherDataLen > 0) {
            this.otherData = new byte[otherDataLen];
            byteBuffer.get(this.otherData);
         }

      }

      @Override
      public String toString() {
         String properties = this.p.toString();
         return "ApkExternalInfo [p=" + properties + ", otherData=" + Arrays.toString(this.otherData) + "]";
      }
   }
}
