package app.barcode.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

/**
 * Detector result for an Aztec code: the matrix and points of the base result, plus
 * whether the symbol is compact and its number of data blocks and layers.
 */
public final class DetectionResult extends DetectorResult {

    /**
     * All three fields are final and have only getters, so a result cannot change after
     * construction.
     */
    private final boolean compact;
    private final int nbDataBlocks;
    private final int nbLayers;

    /**
     * Values are stored as given, with no range checks; bits and points are kept by
     * DetectorResult.
     */
    public DetectionResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDataBlocks, int nbLayers) {
        super(bits, points);
        this.compact = compact;
        this.nbDataBlocks = nbDataBlocks;
        this.nbLayers = nbLayers;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public int getNbDataBlocks() {
        return nbDataBlocks;
    }

    public boolean isCompact() {
        return compact;
    }

}
