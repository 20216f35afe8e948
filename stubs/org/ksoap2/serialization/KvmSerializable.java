// Replacement for ksoap2-android's KvmSerializable (not on Maven Central): an object whose properties are read by index.
package org.ksoap2.serialization;

public interface KvmSerializable {

	Object getProperty(int index);
}
