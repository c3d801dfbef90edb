/*
 * Holds one MetadataHolder reference, which is null until assigned.
 */
package com.prilavio.callrecord.support;

public class MetadataRepo
{
    public MetadataHolder metadataList;
}
