/*
 * A device's migration state, as the migration manager's contract names it; no caller reads a field.
 */
package com.calverex.smart.device.migration.bean

class MigrationInfo
