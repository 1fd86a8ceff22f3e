package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/**
 * A device's blob storage for an upload task, as the cloud gives it: the prefix of the task's cloud
 * file names, the credentials (bucket, path) that sign them, and the storage's skill (its largest
 * file, maxFs bytes, before a file is sent in fragments).
 */
public class Config {
    private String prefix;
    private Credentials credentials;
    private Skill skill;

    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public Credentials getCredentials() { return credentials; }
    public void setCredentials(Credentials credentials) { this.credentials = credentials; }
    public Skill getSkill() { return skill; }
    public void setSkill(Skill skill) { this.skill = skill; }

    public static class Credentials {
        private String bucket;
        private String path;

        public String getBucket() { return bucket; }
        public void setBucket(String bucket) { this.bucket = bucket; }
        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }
    }

    public static class Skill {
        private int maxFs;

        public int getMaxFs() { return maxFs; }
        public void setMaxFs(int maxFs) { this.maxFs = maxFs; }
    }
}
