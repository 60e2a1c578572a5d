package event

import java.io.Serializable

/**
 * 远程配置已更新
 */
class ConfigChangedEvent : Serializable
