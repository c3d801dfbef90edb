/*
 * Plain holder pairing a MetadataRepo with an untyped config object.
 */
package com.prilavio.callrecord.support;

public class EmojiState
{
    public MetadataRepo metadataRepo;
    public Object config;
}
