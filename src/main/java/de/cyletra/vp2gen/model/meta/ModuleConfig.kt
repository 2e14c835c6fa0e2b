package de.cyletra.vp2gen.model.meta

/** The config a client module (for example Google Analytics) attaches to an item. */
interface ModuleConfig

/** Turns one kind of [ModuleConfig] into a string and back. */
interface ModuleConfigFactory<T : ModuleConfig> {
    fun serialized(config: T): String
    fun getConfigTypeName(): String
    fun deserialize(stringConfig: String): T?
}

/** Module configs of an item, kept serialized under their type name. */
class ModuleConfigStore {
    private val configs = mutableMapOf<String, String>()

    fun <T : ModuleConfig> get(factory: ModuleConfigFactory<T>): T? =
        configs[factory.getConfigTypeName()]?.let { factory.deserialize(it) }

    fun <T : ModuleConfig> put(value: T?, factory: ModuleConfigFactory<T>) {
        if (value == null) configs.remove(factory.getConfigTypeName())
        else configs[factory.getConfigTypeName()] = factory.serialized(value)
    }
}
