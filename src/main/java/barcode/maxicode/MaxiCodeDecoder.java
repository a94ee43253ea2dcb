/*
 * Decodes a MaxiCode-style symbol from a bit image by sampling the bounding box of its set pixels
 * as a 33-row, 30-column grid, with odd rows shifted half a module. The sampled modules are packed
 * into 144 six-bit datawords through a per-row bit-number table. The shared corrector then runs
 * over fixed ranges chosen by the mode held in dataword 0. The kept datawords are turned into
 * text, which gets a postcode, country and service header for modes 2 and 3.
 */
package barcode.maxicode;

import d6.c_2;

import f5.b_2;
import f5.e;
import f5.i_2;
import f5.k_2;
import f5.m_2;
import f5.n;
import f5.o_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

public final class MaxiCodeDecoder implements k_2 {
  public static final o_2[] NO_POINTS = new o_2[0];
  public final c_2 errorCorrector = new c_2(1);

  public MaxiCodeDecoder() {}

  @Override
  public final m_2 a(b_2 image, Map hints) throws f5.c_2, e, i_2 {
    l5.b_2 bits = image.a();
    int left = bits.a;
    int height = bits.b;
    int right = -1;
    int top = height;
    int bottom = -1;

    // bounding box of all set bits, scanned one 32-bit word at a time
    for (int y = 0; y < height; ++y) {
      for (int wordIndex = 0; wordIndex < bits.c; ++wordIndex) {
        int word = bits.d[y * bits.c + wordIndex];
        if (word != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          int wordX = wordIndex << 5;
          if (wordX < left) {
            int bit = 0;
            // Finds the lowest set bit, which is the leftmost pixel: word << (31 - bit) keeps only
            // bits 0..bit, so for word 0b1000 the result stays zero until bit reaches 3.
            while (word << 31 - bit == 0) {
              ++bit;
            }

            if (bit + wordX < left) {
              left = bit + wordX;
            }
          }

          if (wordX + 31 > right) {
            int bit = 31;
            while (word >>> bit == 0) {
              --bit;
            }

            if (wordX + bit > right) {
              right = wordX + bit;
            }
          }
        }
      }
    }

    int[] enclosingRectangle = null;
    if (right >= left && bottom >= top) {
      enclosingRectangle = new int[]{left, top, right - left + 1, bottom - top + 1};
    }

    // With no set pixel, right stays -1, so there is nothing to sample and the method throws.
    if (enclosingRectangle == null) {
      throw i_2.c;
    } else {
      int rectLeft = enclosingRectangle[0];
      int rectTop = enclosingRectangle[1];
      int width = enclosingRectangle[2];
      int rectHeight = enclosingRectangle[3];
      int bitLength = (30 + 31) / 32;
      byte bitMatrixWidth = 33;
      int[] bitArray = new int[bitLength * bitMatrixWidth];

      for (int y = 0; y < bitMatrixWidth; ++y) {
        // Takes the centre of each of 33 equal row bands: with rectHeight 66 and y 0, (0 + 33) /
        // 33 = 1, one pixel below rectTop.
        int sampleY = (rectHeight * y + rectHeight / 2) / bitMatrixWidth + rectTop;

        for (int x = 0; x < 30; ++x) {
          // Odd rows add half a module: with width 60 and x 0, an even row samples column 30 / 30
          // = 1 and an odd row 60 / 30 = 2, both plus rectLeft.
          int xOffset = width * x + width / 2 + (y & 1) * width / 2;
          if (bits.b(xOffset / 30 + rectLeft, sampleY)) {
            bitArray[y * bitLength + x / 32] |= 1 << (x & 31);
          }
        }
      }

      c_2 decoder = this.errorCorrector;
      byte[] datawords = new byte[144];

      for (int y = 0; y < bitMatrixWidth; ++y) {
        int[] rowBitNumbers = t5.a_2.a[y];

        for (int x = 0; x < 30; ++x) {
          int bitNumber = rowBitNumbers[x];
          // Negative entries carry no bit; bit number 7 sets bit 5 - 1 = 4 (value 16) of dataword
          // 1, so earlier bit numbers land in higher bits.
          if (bitNumber >= 0 && (bitArray[y * bitLength + x / 32] >>> (x & 31) & 1) != 0) {
            datawords[bitNumber / 6] = (byte) (datawords[bitNumber / 6] | 1 << 5 - bitNumber % 6);
          }
        }
      }

      // Only the first ten words are corrected before the mode is read, since the mode comes from
      // the low four bits of dataword 0.
      decoder.a(datawords, 0, 10, 10, 0);
      int mode = datawords[0] & 15;
      byte[] data;
      switch (mode) {
        case 2:
        case 3:
        case 4:
          decoder.a(datawords, 20, 84, 40, 1);
          decoder.a(datawords, 20, 84, 40, 2);
          data = new byte[94];
          break;
        case 5:
          decoder.a(datawords, 20, 68, 56, 1);
          decoder.a(datawords, 20, 68, 56, 2);
          data = new byte[78];
          break;
        default:
          throw e.a();
      }

      System.arraycopy(datawords, 0, data, 0, 10);
      // Datawords 10 to 19 are dropped, so data holds 10 + 84 = 94 or 10 + 68 = 78 bytes.
      System.arraycopy(datawords, 20, data, 10, data.length - 10);
      StringBuilder result = new StringBuilder(144);
      String ecLevel;
      switch (mode) {
        case 2:
        case 3:
          String postcode;
          if (mode == 2) {
            int postcodeNumber = t5.a_2.a(data, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
            // These six bits give the zero count, which pads the number: length 5 and 1234 yield
            // 01234.
            String pattern = "0000000000".substring(0, t5.a_2.a(data, new byte[]{39, 40, 41, 42, 31, 32}));
            DecimalFormat df = new DecimalFormat(pattern);
            postcode = df.format((long)postcodeNumber);
          } else {
            char[] chars = new char[]{t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{39, 40, 41, 42, 31, 32})), t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{33, 34, 35, 36, 25, 26})), t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{27, 28, 29, 30, 19, 20})), t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{21, 22, 23, 24, 13, 14})), t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{15, 16, 17, 18, 7, 8})), t5.a_2.b[0].charAt(t5.a_2.a(data, new byte[]{9, 10, 11, 12, 1, 2}))};
            postcode = String.valueOf(chars);
          }

          NumberFormat threeDigits = new DecimalFormat("000");
          String country = threeDigits.format((long)t5.a_2.a(data, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
          String service = threeDigits.format((long)t5.a_2.a(data, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
          result.append(t5.a_2.b(10, 84, data));
          if (result.toString().startsWith("[)>\u001e01\u001d")) {
            // With that prefix the header goes in at offset 9 rather than at the front.
            result.insert(9, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
          } else {
            result.insert(0, postcode + '\u001d' + country + '\u001d' + service + '\u001d');
          }
          break;
        case 4:
          result.append(t5.a_2.b(1, 93, data));
          break;
        case 5:
          result.append(t5.a_2.b(1, 77, data));
      }

      ecLevel = String.valueOf(mode);
      m_2 decoderResult = new m_2(result.toString(), data, NO_POINTS, f5.a_2.MAXICODE);
      if (ecLevel != null) {
        decoderResult.b(n.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      return decoderResult;
    }
  }

  @Override
  public final void reset() {
  }
}
