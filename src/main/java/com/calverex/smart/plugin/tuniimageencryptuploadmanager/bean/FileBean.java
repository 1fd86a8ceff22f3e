package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/**
 * A file of an upload task (or one fragment of it): its path as given and as found on the phone,
 * its cloud name and link, the encrypted copy sent, its outcome (code, error), and for a file sent
 * in fragments, the fragments and which of them were sent.
 */
public class FileBean {
    public String imagePath;
    public String realPath;
    public long fileSize;
    public String uploadFileIndex;
    public String cloudFileName;
    public String cloudUrl;
    public String encryptPath;
    public Integer picType;
    public String businessType;
    public String code;
    public String error;
    public boolean isFrag;
    public int totalFragments;
    public int fragmentIndex;
    public long fragmentSize;
    public long fragmentOffset;
    public List<FileBean> fragmentFiles;
    public List<String> sendSuccessFrags;
    public List<String> sendFailFrags;
}
