/*
 * Supplies the AVOS Cloud real-time messaging client with signatures that were prepared elsewhere,
 * instead of computing them here. Each method copies precomputed values from AvosCloudManager's
 * static fields into a new Signature. The peer's own session gets loginSign, and conversation and
 * group actions get joinSign, each paired with the shared timestamp and nonce. The peer ids and
 * action arguments are ignored, so those fields must be filled before the client asks for any
 * signature.
 */
package tw.soldevel.andgp.ttdbl;

import android.util.Log;

import com.avos.avoscloud.Signature;
import com.avos.avoscloud.SignatureFactory;

import java.util.List;

public class KeepAliveSignatureFactory implements SignatureFactory {
	@Override  
  public Signature createSignature(String peerId, List<String> watchedPeerIds)  
			throws SignatureException
	{  
		Log.i("SDK", "~~~createSignature");
		Log.i("SDK", String.valueOf(AvosCloudManager.chanTimestamp));
		Log.i("SDK", AvosCloudManager.chanNonce);
		Signature signature = new Signature();  
		signature.setSignature(AvosCloudManager.loginSign);  
		signature.setTimestamp(AvosCloudManager.chanTimestamp);  
		signature.setNonce(AvosCloudManager.chanNonce);  
		return signature;  
	}  
  
  
  @Override  
  public Signature createConversationSignature(String conversationId, String peerId,  
                                               List<String> targetPeerIds, String action)  
          throws SignatureFactory.SignatureException {  
	  	Log.i("SDK", "~~~createConversationSignature");
		Log.i("SDK", String.valueOf(AvosCloudManager.chanTimestamp));
		Log.i("SDK", AvosCloudManager.chanNonce);
		  
	    Signature signature = new Signature();  
	    // Conversation and group signatures both use joinSign, so every action type sends the same
	    // value.
	    signature.setSignature(AvosCloudManager.joinSign);  
	    signature.setTimestamp(AvosCloudManager.chanTimestamp);  
	    signature.setNonce(AvosCloudManager.chanNonce);  
      return signature;  
  }  
  
  @Override  
  public Signature createGroupSignature(String conversationId, String targetPeerId,  
                                             List<String> targetPeerIds, String action)  
    throws SignatureFactory.SignatureException {  
	  	Log.i("SDK", "~~~createGroupSignature");

	  	Signature signature = new Signature();  
	   	signature.setSignature(AvosCloudManager.joinSign);  
	  	signature.setTimestamp(AvosCloudManager.chanTimestamp);  
	   	signature.setNonce(AvosCloudManager.chanNonce);  
      return signature;  
  } 
  
  @Override
  public Signature createBlacklistSignature(String conversationId, String peerId,
		  List<String> targetPeerIds, String action) throws SignatureException {
	  // Returning null means no blacklist signature is supplied.
	  return null;
  }

}
