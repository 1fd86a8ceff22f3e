/* The cloud storage's AI detection settings page, as its presenter holds it (the page takes each answer through the callback of its call). */
package com.calverex.smart.ipc.panel.api.cloud;

public interface ICameraAICloudDetectConfigView {
}
