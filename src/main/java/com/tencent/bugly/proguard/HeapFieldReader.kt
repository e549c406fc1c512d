/*
 * Reads named fields from instances in a shark heap graph and returns them as an instance, a
 * string or an int. A missing field or a value of the wrong type gives null, an empty string or
 * -1. The overloads that take no declaring class look the field up under the instance's own class
 * name.
 */
package com.tencent.bugly.proguard

import shark.HeapObject

object HeapFieldReader {
    @JvmStatic
    fun getInstanceField(
        instance: HeapObject.HeapInstance,
        declaringClass: String,
        filedName: String
    ): HeapObject.HeapInstance? {
        return instance.get(declaringClass, filedName)?.value?.asObject?.asInstance
    }

    @JvmStatic
    fun getStringField(
        instance: HeapObject.HeapInstance,
        declaringClass: String,
        filedName: String
    ): String {
        return instance.get(declaringClass, filedName)?.value?.readAsJavaString() ?: ""
    }

    @JvmStatic
    fun getIntField(
        instance: HeapObject.HeapInstance?,
        declaringClass: String,
        filedName: String
    ): Int {
        // A null instance, a missing field and a non-int value all give -1, so a real field
        // holding -1 cannot be told apart from a missing one.
        return instance?.get(declaringClass, filedName)?.value?.asInt ?: -1
    }

    @JvmStatic
    fun getStringField(instance: HeapObject.HeapInstance?, filedName: String): String {
        if (instance == null) return ""
        // The instance's own class name is passed as the declaring class, so this overload only
        // matches fields declared directly on that class and not ones declared on a superclass.
        return instance.get(instance.instanceClassName, filedName)?.value?.readAsJavaString()
            ?: ""
    }

    @JvmStatic
    fun getIntField(instance: HeapObject.HeapInstance?, filedName: String): Int {
        if (instance == null) return -1
        return instance.get(instance.instanceClassName, filedName)?.value?.asInt ?: -1
    }
}
