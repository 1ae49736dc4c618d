// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: WeChat counts as not installed.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
}
