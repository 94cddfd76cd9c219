/*
 * Stores lookup descriptors under a name and returns them by that name.
 */
package com.quaravia.extras.core.lookup;

public interface ILookupClassRegistry {

	public ILookupDescriptor getLookupClassDescriptor(String name);

	public void registerLookupClassDescriptor(String name, ILookupDescriptor metaInfo);
}
