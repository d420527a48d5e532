/*
 * Registers a provider named Crypto whose SecureRandom.SHA1PRNG service is SeededSha1Prng. The
 * engine keeps the accumulated seed, a block counter and the current 20-byte SHA-1 block, and
 * hands out block bytes in order. Setting a seed appends it and restarts the counter, so the
 * output depends only on the seeds given so far.
 */
package com.fenberex.common.util.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandomSpi;

/**
 * Gives AESEncryptor a SHA1PRNG that is fully determined by its seed, so the same seed always
 * derives the same key (the platform's own SHA1PRNG ignores or mixes in a given seed on newer
 * systems). Output: SHA-1 over the seed and a block counter.
 */
public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "Seeded SHA1PRNG for key derivation");
        put("SecureRandom.SHA1PRNG", SeededSha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    public static final class SeededSha1Prng extends SecureRandomSpi {
        private byte[] seed = new byte[0];
        private long counter;
        private byte[] block = new byte[0];
        private int blockPos;

        @Override
        protected void engineSetSeed(byte[] newSeed) {
            // Seeds accumulate: a second call appends to the first instead of replacing it.
            byte[] merged = new byte[seed.length + newSeed.length];
            System.arraycopy(seed, 0, merged, 0, seed.length);
            System.arraycopy(newSeed, 0, merged, seed.length, newSeed.length);
            seed = merged;
            // Resetting the counter and emptying the block restarts the stream from block 0 for
            // the merged seed.
            counter = 0;
            block = new byte[0];
            blockPos = 0;
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            for (int i = 0; i < bytes.length; i++) {
                // The empty starting block forces a new block for the very first byte; later
                // blocks are drawn each time 20 bytes are used up.
                if (blockPos >= block.length) {
                    block = nextBlock();
                    blockPos = 0;
                }
                bytes[i] = block[blockPos++];
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            byte[] out = new byte[numBytes];
            // Seed generation draws from the same stream, so it moves the position on for later
            // calls.
            engineNextBytes(out);
            return out;
        }

        private byte[] nextBlock() {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(seed);
                long c = counter++;
                for (int i = 0; i < 8; i++) {
                    // The counter goes in lowest byte first: counter 1 adds 01 followed by seven
                    // 00 bytes.
                    sha1.update((byte) (c >>> (8 * i)));
                }
                return sha1.digest();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
