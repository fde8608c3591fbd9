package unnamed;

import android.view.InputDevice;

public final class InputUtils
{
    /**
     * The name of the first attached gamepad or joystick, or null when there is none.
     */
    public static String getGameControllerName()
    {
        InputDevice dev = findDeviceBySource(InputDevice.SOURCE_GAMEPAD);
        if (dev == null)
        {
            dev = findDeviceBySource(InputDevice.SOURCE_JOYSTICK);
        }
        return dev != null ? dev.getName() : null;
    }

    /**
     * The first attached device whose sources hold every bit of source, or null.
     */
    public static InputDevice findDeviceBySource(int source)
    {
        for (int id : InputDevice.getDeviceIds())
        {
            InputDevice dev = InputDevice.getDevice(id);
            if (dev != null && (dev.getSources() & source) == source)
            {
                return dev;
            }
        }
        return null;
    }
}
