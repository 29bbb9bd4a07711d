/*
 * Reads a named field from an object by reflection, searching its class and then each superclass,
 * so both private and inherited fields can be reached.
 */
package falcon.mediationinfo;

import java.lang.reflect.Field;

public class Fu {
    private static Field GetField(Class instanceClass, String fieldName) throws NoSuchFieldException {
        try {
            return instanceClass.getDeclaredField(fieldName);
        }
        catch (NoSuchFieldException e)
        {
            Class superClass = instanceClass.getSuperclass();
            // Reaching the top of the hierarchy without a match rethrows the original exception.
            if (superClass == null)
            {
                throw e;
            }
            else
            {
                return GetField(superClass, fieldName);
            }
        }
    }

    public static <T> T GetValue(String fieldName, Object object) throws NoSuchFieldException, IllegalAccessException {
        Class instanceClass = object.getClass();

        Field field = GetField(instanceClass, fieldName);
        field.setAccessible(true);
        return (T)field.get(object);
    }
}
