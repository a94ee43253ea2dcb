/*
 * Wraps a stream so that at most 1,048,577 bytes can be read or skipped through it. Once the
 * budget in remaining reaches zero, both read methods report end of stream, and mark and reset
 * save and restore the budget along with the wrapped stream's position.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {

  public long remaining = 1048577L;
  public long markPosition = -1;

  public LimitedInputStream(InputStream in) {
    super(in);
  }

  public int available() throws IOException {
    return (int) Math.min(in.available(), remaining);
  }

  public synchronized void mark(int readLimit) {
    in.mark(readLimit);
    markPosition = remaining;
  }

  public int read() throws IOException {
    if (remaining == 0) {
      return -1;
    }
    int result = in.read();
    if (result != -1) {
      --remaining;
    }
    return result;
  }

  public synchronized void reset() throws IOException {
    if (!in.markSupported()) {
      throw new IOException("Mark not supported");
    }
    if (markPosition == -1) {
      throw new IOException("Mark not set");
    }

    in.reset();
    remaining = markPosition;
  }

  public long skip(long n) throws IOException {
    n = Math.min(n, remaining);
    long skipped = in.skip(n);
    remaining -= skipped;
    return skipped;
  }

  public int read(byte[] b, int off, int len) throws IOException {
    if (remaining == 0) {
      return -1;
    }
    // len is clamped to remaining, so with 10 bytes left a request for 4096 reads at most 10, and
    // the budget never goes negative.
    int bytesRead = in.read(b, off, (int) Math.min(len, remaining));
    if (bytesRead != -1) {
      remaining -= bytesRead;
    }
    return bytesRead;
  }
}
