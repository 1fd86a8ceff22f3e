/* The optional add-on of a panel's AI agent (its floating entry), installed when a page asks for it. */
package com.calverex.smart.panel.common.api.addon

interface AIAgentAddOn : PanelAddOn
