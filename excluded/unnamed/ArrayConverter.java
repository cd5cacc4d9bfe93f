/*
 * Converts a value into an array of the array type chosen at construction. Arrays are copied
 * element by element. Text, lists, collections, iterables and iterators become arrays of their
 * elements, and any other value becomes a one-element array. Each element passes through the
 * converter from int_.do__3(), with componentType as the target.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrayConverter extends cn.hutool.core.convert.do_<Object> {

    /**
     * targetType is the array class itself and componentType is its element class; for int[].class
     * these are int[] and int.
     */
    private final Class<?> targetType;
    private final Class<?> componentType;

    public ArrayConverter(Class<?> componentType) {
        if (componentType == null) {
            // A null argument means Object[].class, so elements are converted to Object.
            componentType = Object[].class;
        } else {
            // The parameter takes the array class, such as String[].class, not the element class;
            // isArray() goes to do__3 together with the error text.
            cn.hutool.core.lang.do_.do__3(componentType.isArray(), "Target type must be a array!");
        }
        this.targetType = componentType;
        this.componentType = this.targetType.getComponentType();
    }

    @Override
    protected Object do__4(Object value) {
        // Arrays are retyped element by element, and every other input goes through
        // convertToArray.
        return value.getClass().isArray() ? convertArray(value) : convertToArray(value);
    }

    @Override
    public Class do__5() {
        return this.targetType;
    }

    private Object convertArray(Object object) {
        // When for__4 of the input equals componentType, the input array itself is returned with
        // no copy.
        if (cn.hutool.core.util.do_.for__4(object) == this.componentType) {
            return object;
        }
        int len = cn.hutool.core.util.do_.case__2(object);
        // Otherwise a new array of componentType with case__2(object) slots is filled; Array.get
        // boxes primitive elements before each conversion.
        Object sourceArray = Array.newInstance(this.componentType, len);
        cn.hutool.core.convert.int_ convert = cn.hutool.core.convert.int_.do__3();
        for (int i = 0; i < len; i++) {
            Array.set(sourceArray, i, convert.do__10(this.componentType, Array.get(object, i)));
        }
        return sourceArray;
    }

    private Object convertToArray(Object object) {
        if (object instanceof CharSequence) {
            // For char or Character elements, the text is taken as its characters, so "ab" becomes
            // two elements.
            if (this.componentType == Character.TYPE || this.componentType == Character.class) {
                return convertArray(object.toString().toCharArray());
            }
            // For other element types, float__3 receives the text and ","; its result is then
            // converted like any other array.
            return convertArray(cn.hutool.core.util.super_.float__3(object.toString(), ","));
        }
        Object sourceArray;
        cn.hutool.core.convert.int_ convert = cn.hutool.core.convert.int_.do__3();
        int i;
        // List is tested before Collection and Collection before Iterable, so each input takes the
        // most specific branch. A List is read by index and a Collection in its iteration order.
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            sourceArray = Array.newInstance(this.componentType, list.size());
            for (i = 0; i < list.size(); i++) {
                Array.set(sourceArray, i, convert.do__10(this.componentType, list.get(i)));
            }
        } else if (object instanceof Collection) {
            Collection<?> collection = (Collection<?>) object;
            sourceArray = Array.newInstance(this.componentType, collection.size());
            i = 0;
            for (Object obj : collection) {
                Array.set(sourceArray, i, convert.do__10(this.componentType, obj));
                i++;
            }
        } else if (object instanceof Iterable) {
            // Plain Iterables and Iterators are first copied into a List, so the array size is
            // known before filling.
            List<Object> list = cn.hutool.core.collection.try_.byte__3((Iterable) object);
            sourceArray = Array.newInstance(this.componentType, list.size());
            for (i = 0; i < list.size(); i++) {
                Array.set(sourceArray, i, convert.do__10(this.componentType, list.get(i)));
            }
        } else if (object instanceof Iterator) {
            List<Object> list = cn.hutool.core.collection.try_.try__3((Iterator) object);
            sourceArray = Array.newInstance(this.componentType, list.size());
            for (i = 0; i < list.size(); i++) {
                Array.set(sourceArray, i, convert.do__10(this.componentType, list.get(i)));
            }
        } else {
            // Anything else, such as a single number, becomes a one-element array.
            sourceArray = wrapSingleElement(object);
        }
        return sourceArray;
    }

    private Object[] wrapSingleElement(Object object) {
        // The array from do__13 is typed Object[] and holds exactly one converted element.
        Object[] singleArray = cn.hutool.core.util.do_.do__13(this.componentType, 1);
        singleArray[0] = cn.hutool.core.convert.int_.do__3().do__10(this.componentType, object);
        return singleArray;
    }
}
