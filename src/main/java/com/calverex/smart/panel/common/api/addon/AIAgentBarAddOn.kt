/* The optional add-on of a device panel's AI agent bar, installed when a page asks for it. */
package com.calverex.smart.panel.common.api.addon

interface AIAgentBarAddOn : PanelAddOn
