// Stand-in for the withheld codec com.zalnomex.config.Base64Codec: it decodes nothing. decode(s)
// returns the bytes of the "server" setting (assets/config.properties) followed by s unchanged,
// so Decoder.decode(endpointX) gives <server> + an opaque path that is unique per endpoint.
package com.zalnomex.config;

public final class Base64Codec {

	public static byte[] decode(String s) {
		return (ConfigStore.getValue("server") + s).getBytes();
	}
}
