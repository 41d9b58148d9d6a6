/*
 * Reads header bytes as unsigned values, throwing EndOfDataException past the end.
 */
package imageheader;

/**
 * Reads an image header.
 */
public interface ByteReader {
    int readUInt16() throws EndOfDataException;

    short readUInt8() throws EndOfDataException;

    int read(byte[] buffer, int byteCount);

    long skip(long byteCount);
}
