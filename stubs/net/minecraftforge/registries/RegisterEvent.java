// Stand-in for Forge's RegisterEvent, written for this project: only what the mod calls.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted by the loader on the mod bus: DeferredRegisters create their entries then. */
public class RegisterEvent extends Event {
}
