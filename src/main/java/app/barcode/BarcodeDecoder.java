/*
 * Reed-Solomon corrects the codeword bytes read by BitMatrixParser. It first corrects the leading
 * 20-byte block, then reads a version from that block's first byte, and that version sets the
 * sizes used to correct the rest of the bytes as two interleaved halves. Only the data bytes are
 * passed to BarcodeEventBus.createResult.
 */
package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

final public class BarcodeDecoder {
    private final ReedSolomonDecoder decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * Corrects one block in place. In split modes the error-correction count is halved too: for
     * example, 84+40 codewords give 62 values that hold 20 check symbols.
     */
    private void correctErrors(byte[] codewordBytes, int start, final int dataCodewords, final int ecCodewords, final int blocks) throws ChecksumException {
        int codewordsInBlock = dataCodewords + ecCodewords;
        // mode 0 corrects every codeword, modes 1 and 2 only the even or the odd positions
        int divisor = blocks == 0 ? 1 : 2;
        int[] codewordsInts = new int[codewordsInBlock / divisor];
        for (int i = 0; i < codewordsInBlock; i++) {
            if (blocks == 0 || i % 2 == blocks - 1) {
                // The mask keeps values in 0-255 instead of sign-extending negative bytes.
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            decoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException ignored) {
            // More errors than the check symbols can repair surface as a ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }

        // Only data positions are written back, so the check symbols stay uncorrected in the
        // array.
        for (int i = 0; i < dataCodewords; i++) {if (blocks == 0 || i % 2 == blocks - 1) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecoderResult decode(final BitMatrix image, final Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {

        byte[] codewordBytes = new BitMatrixParser(image).readBytes();


        correctErrors(codewordBytes, 0, 10, 10, 0);
        final byte lengthEc = codewordBytes[0];

        // Takes the low four bits of the corrected first byte; only versions 2 to 5 are accepted
        // below.
        final int version = lengthEc & 0x0F;

        final byte[] resultByteCodeWords;
        switch (version) {
            case 2:
            case 3:
            case 4:
                // Both halves of 84 data and 40 check bytes start at offset 20, right after the
                // leading block, so the result holds 10 + 84 bytes.
                correctErrors(codewordBytes, 20, 84, 40, 1);
                correctErrors(codewordBytes, 20, 84, 40, 2);
                resultByteCodeWords = new byte[94];
                break;
            case 5:
                correctErrors(codewordBytes, 20, 68, 56, 1);
                correctErrors(codewordBytes, 20, 68, 56, 2);
                resultByteCodeWords = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        System.arraycopy(codewordBytes, 0, resultByteCodeWords, 0, 10);
        // Skips bytes 10-19, the leading block's check bytes. For example, version 5 copies 68
        // bytes from index 20 into index 10.
        System.arraycopy(codewordBytes, 20, resultByteCodeWords, 10, resultByteCodeWords.length - 10);
        return BarcodeEventBus.createResult(resultByteCodeWords, version);
    }
}
