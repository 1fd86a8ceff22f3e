package com.zenlanex.smart.gzlminiapp.arch.artifact

/** What a finished resource job or task hands on (a package, its info, its translations ...). */
interface Artifact
