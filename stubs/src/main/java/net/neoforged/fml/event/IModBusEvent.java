// Stand-in for NeoForge's IModBusEvent, which Maven Central does not serve: only the members this project calls.
package net.neoforged.fml.event;

/** Marks the events posted on a mod's own bus. */
public interface IModBusEvent {
}
