package com.eltelio.anthology.multipart;

/**
 * Implemented by multipart part entities. {@link MultipartFramework} calls it to re-sync parts
 * with their owner.
 */
public interface MultipartPartAccess {
    /**
     * Re-syncs this part with its owner.
     */
    void anthology$syncFromParent();
}
