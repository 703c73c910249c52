package barcode.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * Shared empty array, since sampling in grid space gives no image locations to report; an empty
   * array can never be modified.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  /**
   * Decodes without hints. Since the PURE_BARCODE hint is then absent, this always fails.
   *
   * @throws NotFoundException always, as no hints are given
   * @throws ChecksumException if error correction fails
   * @throws FormatException if a MaxiCode cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {

    // Only pure barcodes are supported; they are sampled in grid space rather than image space

    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      // A null map, or one lacking PURE_BARCODE, is rejected before the image is read at all.
      throw NotFoundException.getNotFoundInstance();
    }

    BitMatrix matrix = image.getBlackMatrix();

    matrix = sampleGrid(matrix);

    DecoderResult decoderResult = decoder.decode(matrix, hints);

    Result result =
        new Result(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS,
            BarcodeFormat.MAXICODE);

    String ecLevel = decoderResult.getECLevel();
    // The level goes into the metadata only when the decoder reports one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    // A null rectangle means the image holds no black pixel, so there is no symbol to sample.
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int leftX = enclosingRectangle[0];
    int topY = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Sample the 30x33 module grid; odd rows are shifted by half a module
    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Sample each row at its centre: with height 66 each row is 2 pixels high, so y = 0 reads
      // pixel topY + 1.
      int iy = topY + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows add half a module: with width 60, x = 0 reads leftX + 1 on even rows and leftX
        // + 2 on odd rows.
        int ix = leftX + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / 30, width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
