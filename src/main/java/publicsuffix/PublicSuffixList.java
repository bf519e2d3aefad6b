/*
 * Loads a gzipped list of domain suffix rules and exception rules into byte arrays, and looks
 * domain labels up in them. load reads the resource into the shared instance's fields and then
 * releases loadedLatch, so other threads can wait for the data. search works on either array,
 * given a domain already split into label byte arrays.
 */
package publicsuffix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

public final class PublicSuffixList {
    public static final byte[] WILDCARD_RULE = {'*'};
    public static final String[] EMPTY_RULES = new String[0];
    public static final String[] WILDCARD_RULES = {"*"};
    /**
     * Shared instance; its rules and exceptions arrays are filled by load.
     */
    public static final PublicSuffixList INSTANCE = new PublicSuffixList();

    /**
     * Newline-separated rule lines; null until load assigns them.
     */
    public byte[] rules;
    public byte[] exceptions;

    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Counted down once, after both arrays are assigned; a missing resource returns before that
     * point.
     */
    public final CountDownLatch loadedLatch = new CountDownLatch(1);

    /** Binary search of the newline-separated rule bytes for the labels starting at labelIndex; returns the matching rule or null. */
    public static String search(byte[] bytes, byte[][] separatedLabels, int labelIndex) {
        // The bytes must hold sorted lines, each ending in '\n', because the scan below looks for
        // a newline after every line start.
        int low = 0;
        int high = bytes.length;
        while (low < high) {
            int mid = (low + high) / 2;
            // Walks back from the midpoint to the previous newline and then steps past it, landing
            // on the first byte of the line that contains mid, or on 0.
            while (mid > -1 && bytes[mid] != '\n')
                mid--;
            mid++;
            int end = 1;
            while (bytes[mid + end] != '\n')
                end++;
            // This equals end, the rule's length without its newline.
            int publicSuffixLength = mid + end - mid;
            int compareResult;
            int currentLabelIndex = labelIndex;
            boolean expectDot = false;
            int currentLabelByteIndex = 0;
            int publicSuffixByteIndex = 0;
            while (true) {
                int currentLabelByte;
                if (expectDot) {
                    currentLabelByte = '.';
                    expectDot = false;
                } else {
                    // Bytes are compared as unsigned values, so UTF-8 bytes above 127 sort after
                    // ASCII.
                    currentLabelByte = separatedLabels[currentLabelIndex][currentLabelByteIndex] & 255;
                }
                compareResult = currentLabelByte - (bytes[(mid + publicSuffixByteIndex)] & 255);
                if (compareResult != 0) {
                    break;
                }
                publicSuffixByteIndex++;
                currentLabelByteIndex++;
                if (publicSuffixByteIndex == publicSuffixLength) {
                    break;
                }
                if (separatedLabels[currentLabelIndex].length != currentLabelByteIndex) {
                    continue;
                }
                if (currentLabelIndex == separatedLabels.length - 1) {
                    break;
                }
                currentLabelIndex++;
                // Set to -1 because the next pass emits the dot and then increments this index to
                // 0 before the new label is read.
                currentLabelByteIndex = -1;
                expectDot = true;
            }
            // Example: labels {"co","uk"} are matched against the line "co.uk" byte by byte, with
            // a dot inserted between labels, until all 5 rule bytes are used. Both remainders are
            // then 0, so "co.uk" is returned.
            if (compareResult >= 0) {
                if (compareResult <= 0) {
                    int publicSuffixBytesLeft = publicSuffixLength - publicSuffixByteIndex;
                    int labelBytesLeft = separatedLabels[currentLabelIndex].length - currentLabelByteIndex;
                    for (int i = currentLabelIndex + 1; i < separatedLabels.length; i++) {
                        labelBytesLeft += separatedLabels[i].length;
                    }
                    // Equal prefixes are ordered by length: leftover label bytes mean the domain
                    // sorts after this rule, and too few mean it sorts before.
                    if (labelBytesLeft >= publicSuffixBytesLeft) {
                        if (labelBytesLeft <= publicSuffixBytesLeft)
                            return new String(bytes, mid, publicSuffixLength, StandardCharsets.UTF_8);
                        low = mid + end + 1;
                    } else {
                        high = mid - 1;
                    }
                } else {
                    low = mid + end + 1;
                }
            } else {
                high = mid - 1;
            }
        }
        return null;
    }

    public final void load() throws IOException {
        InputStream resource = PublicSuffixList.class.getResourceAsStream("publicsuffixes.gz");
        // A missing resource returns quietly, leaving both arrays null and the latch unreleased.
        if (resource == null) {
            return;
        }
        byte[] rules;
        byte[] exceptions;
        GzipSource source = new GzipSource(Okio.source(resource));
        BufferedSource bufferedSource = Okio.buffer(source);
        try {
            // Each section is a big-endian int length followed by that many bytes, with rules
            // first and exceptions second.
            rules = new byte[bufferedSource.readInt()];
            bufferedSource.readFully(rules);
            exceptions = new byte[bufferedSource.readInt()];
            bufferedSource.readFully(exceptions);
        } finally {
            // Closing the buffered source also closes the gzip source and the resource stream
            // beneath it.
            Util.closeQuietly(bufferedSource);
        }
        // Both arrays are assigned under the lock, so readers that synchronize on this instance
        // see them together.
        synchronized (this) {
            this.rules = rules;
            this.exceptions = exceptions;
        }
        // The latch is released only after the assignments, so a thread returning from await sees
        // both arrays.
        this.loadedLatch.countDown();
    }
}
