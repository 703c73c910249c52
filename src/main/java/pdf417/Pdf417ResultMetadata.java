package pdf417;

/**
 * Optional metadata carried by a PDF417 symbol that is part of a group of symbols.
 */
public final class Pdf417ResultMetadata {

    /**
     * segmentIndex starts at 0 and lastSegment at false; the String fields and optionalData stay
     * null until set.
     */
    private int segmentIndex;
    private String fileId;
    private int[] optionalData;
    private boolean lastSegment;
    /**
     * segmentCount, timestamp, fileSize and checksum stay at -1 until their setters run.
     */
    private int segmentCount = -1;
    private String sender;
    private String addressee;
    private String fileName;
    private long timestamp = -1;
    private long fileSize = -1;
    private int checksum = -1;

    /**
     *
     * @return true if this is the last PDF417 in a group of symbols
     */
    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    /**
     * @param optionalData custom data of the data symbols in the group
     */
    @Deprecated
    public void setOptionalData(int[] optionalData) {
        // The array is stored by reference, so later changes made by the caller show through here.
        this.optionalData = optionalData;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
