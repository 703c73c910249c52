/*
 * Draws each symbol with zxing's MultiFormatWriter, turns the bit matrix into a black-and-white
 * RGB image and binarizes it again, so the readers under test see pixels rather than the writer's
 * own matrix. PDF417 and Aztec go through their readers from end to end. Data Matrix is located by
 * QrCodeDetector and read by zxing's datamatrix Decoder, in both square and forced-rectangle
 * shapes. MaxiCode is only checked for refusing an image that lacks the pure-barcode hint.
 */
package com.quavivik.services.driver;

import static org.junit.Assert.assertEquals;

import app.barcode.aztec.AztecReader;
import barcode.maxicode.MaxiCodeReader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.RGBLuminanceSource;
import pdf417.Pdf417Reader;
import qrcode.detector.QrCodeDetector;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** The decoders in the source read symbols drawn by zxing's own writers. */
public class BarcodeDecodersTest {
    /**
     * Overload with no encode hints, for symbols drawn in the writer's default shape.
     */
    private static BinaryBitmap image(BarcodeFormat format, String text, int width, int height) throws Exception {
        return image(format, text, width, height, Collections.emptyMap());
    }

    private static BinaryBitmap image(BarcodeFormat format, String text, int width, int height,
                                      Map<EncodeHintType, ?> hints) throws Exception {
        // Every later size comes from the matrix's own width and height rather than the requested
        // ones.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major layout: pixel (x, y) sits at y * width + x. A set module becomes
                // opaque black and a clear one opaque white. For example, in a 160-wide matrix,
                // (3, 2) lands at index 323.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // HybridBinarizer derives the black matrix from the luminance, and the Data Matrix tests
        // read it through getBlackMatrix.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void pdf417ReaderDecodesAWrittenSymbol() throws Exception {
        // Both the decoded text and the reported format must match what was written.
        Result result = new Pdf417Reader().decode(image(BarcodeFormat.PDF_417, "SPX-PDF-0042", 400, 150));
        assertEquals("SPX-PDF-0042", result.getText());
        assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
    }

    @Test
    public void aztecReaderDecodesAWrittenSymbol() throws Exception {
        Result result = new AztecReader().decode(image(BarcodeFormat.AZTEC, "SPX-AZTEC-7", 200, 200));
        assertEquals("SPX-AZTEC-7", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
    }

    @Test
    public void qrCodeDetectorFindsAWrittenDataMatrixForTheDecoder() throws Exception {
        BitMatrix bits = image(BarcodeFormat.DATA_MATRIX, "SPX-DM-19", 160, 160).getBlackMatrix();
        // The detector's result carries the symbol's bits, which the datamatrix Decoder reads
        // without the image.
        DetectorResult detected = new QrCodeDetector(bits).detect();
        assertEquals("SPX-DM-19", new Decoder().decode(detected.getBits()).getText());
    }

    @Test
    public void qrCodeDetectorFindsAWrittenRectangularDataMatrixForTheDecoder() throws Exception {
        // 160 by 80 with FORCE_RECTANGLE makes the writer produce a rectangular Data Matrix, so
        // the detector is also checked on a non-square symbol.
        BitMatrix bits = image(BarcodeFormat.DATA_MATRIX, "SHP7001", 160, 80,
                Collections.singletonMap(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE)).getBlackMatrix();
        DetectorResult detected = new QrCodeDetector(bits).detect();
        assertEquals("SHP7001", new Decoder().decode(detected.getBits()).getText());
    }

    @Test(expected = NotFoundException.class)
    public void maxiCodeReaderRefusesAnImageWithoutThePureBarcodeHint() throws Exception {
        // zxing has no MaxiCode writer: only the reader's rule for non-pure images is checked.
        new MaxiCodeReader().decode(image(BarcodeFormat.QR_CODE, "x", 100, 100));
    }
}
