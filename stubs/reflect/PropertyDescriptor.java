// Stands in for the Kotlin runtime's property references, which the decompiled code reads under this name: a property's name.
package reflect;

public interface PropertyDescriptor {

    String getName();
}
