/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): the app supplies signatures
 * through this interface. The chat relay asks createSignature before it opens a peer's session
 * and createConversationSignature before the peer joins a conversation.
 */
package com.avos.avoscloud;

import java.util.List;

public interface SignatureFactory {

    Signature createSignature(String peerId, List<String> watchedPeerIds) throws SignatureException;

    Signature createConversationSignature(String conversationId, String peerId,
                                          List<String> targetPeerIds, String action) throws SignatureException;

    Signature createGroupSignature(String conversationId, String targetPeerId,
                                   List<String> targetPeerIds, String action) throws SignatureException;

    Signature createBlacklistSignature(String conversationId, String peerId,
                                       List<String> targetPeerIds, String action) throws SignatureException;

    /** Thrown when a signature cannot be made, or when the relay refuses one. */
    class SignatureException extends Exception {
        public SignatureException(String message) {
            super(message);
        }
    }
}
