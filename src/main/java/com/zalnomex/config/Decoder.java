/*
 * Turns an encoded configuration string into plain text through one shared, lazily created
 * instance. decode first replaces each search token with the replace token at the same index, in
 * array order, and then Base64-decodes the result. Any failure is logged and yields an empty
 * string.
 */
package com.zalnomex.config;

public final class Decoder
{

    private static Decoder instance;
    /**
     * Paired by index with searchTokens, so both arrays must keep the same length.
     */
    String replaceTokens[] = {
        "A", "H", "C", "D", "T", "F", "G", "M", "1", "2", 
        "="
    };
    String searchTokens[] = {
        "e/", "0]", "<r", "t*", "^g", "2@", "}v", "9^", "q~", "z-", 
        "0000"
    };

    public static synchronized Decoder getInstance()
    {
        if(instance == null)
            instance = new Decoder();
        return instance;
    }

    // Swaps the substituted tokens back before decoding the text.
    public final String decode(String s)
    {
        try
        {
	        // Replacements run in array order, so a later token can match text produced by an
	        // earlier replacement.
	        for(int i = 0; i < searchTokens.length; i++)
	            if(s.contains(searchTokens[i]))
	                s = s.replace(searchTokens[i], replaceTokens[i]);
	
	        return new String(Base64Codec.decode(s));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
