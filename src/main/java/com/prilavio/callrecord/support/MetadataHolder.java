/*
 * Adds no members to ByteTable. It only gives MetadataRepo.metadataList its type.
 */
package com.prilavio.callrecord.support;

public class MetadataHolder extends ByteTable
{
}
