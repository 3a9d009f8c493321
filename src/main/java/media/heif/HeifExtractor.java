package media.heif;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

/**
 * Extractor that checks for an "ftyp" box with major brand "heic" and hands the whole input to a
 * single-sample reader.
 */
public final class HeifExtractor implements Extractor {

  private final SingleSampleExtractor heifReader = new SingleSampleExtractor(-1, -1, "image/heif");

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    /*

    1. Skip the "size" of the box.
    2. Match the "type". "ftyp" indicates that it is file type.
    3. Match the "major_brand". "heic" indicates that it is HEIF format.

    */

    boolean found = false;

    // The first four bytes are the box size, which is not checked, so only the type and major
    // brand decide the match.
    input.advancePeekPosition(4);
    // 1718909296 is "ftyp", 1751476579 is "heic"
    found = peekBrand(input, 1718909296)
      && peekBrand(input, 1751476579);

    // Each peekBrand call reads the next four bytes, so the brand must be checked right after the
    // type.
    return found;
  }

  @Override
  public void init(ExtractorOutput output) {
    heifReader.init(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
    throws IOException {
    return heifReader.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    heifReader.seek(position, timeUs);
  }

  @Override
  public void release() {}

  /** Scratch for peeking the four-byte values. */
  private final ParsableByteArray scratch = new ParsableByteArray(4);

  /** Returns whether the next four bytes peeked from {@code input} are equal to {@code brand}. */
  private boolean peekBrand(ExtractorInput input, int brand) throws IOException {
    // Reset before each peek so that readInt always starts at offset zero of the four-byte buffer.
    scratch.reset(4);
    input.peekFully(scratch.getData(), 0, 4);
    // readInt reads big-endian, which matches the byte order of box fields in the file.
    int value = scratch.readInt();
    return value == brand;
  }

}
