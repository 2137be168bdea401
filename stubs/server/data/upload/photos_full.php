{"ret":"1","result":"0","desc":"\u76f8\u518c\u5df2\u6ee1"}
